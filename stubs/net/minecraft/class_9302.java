// Stand-in for the host (Minecraft): WrittenBookContentComponent, a written book's title, author and pages.
package net.minecraft;

import java.util.List;

public record class_9302(class_9262<String> title, String author, int generation, List<class_9262<class_2561>> pages, boolean resolved) {
	@Override
	public String toString() {
		String first = pages.isEmpty() ? "" : pages.get(0).raw().toString().lines().findFirst().orElse("");
		return "\"" + title.raw() + "\" by " + author + ", " + pages.size() + " pages, first: \"" + first + "\"";
	}
}
