// Stand-in for the host (Minecraft): AbstractBlock, which holds the settings a block is made with.
package net.minecraft;

public abstract class class_4970 {
	public static class class_2251 {
		class_5321<class_2248> key;

		public static class_2251 method_9637() {
			return new class_2251();
		}

		public class_2251 method_63500(class_5321<class_2248> key) {
			this.key = key;
			return this;
		}

		public class_2251 method_9629(float hardness, float resistance) {
			return this;
		}

		public class_2251 method_9626(String soundGroup) {
			return this;
		}

		public class_2251 method_29292() {
			return this;
		}
	}
}
