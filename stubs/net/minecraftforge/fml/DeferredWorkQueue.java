// Stand-in for Forge's DeferredWorkQueue: tasks queued during a setup event run after it.
package net.minecraftforge.fml;

import java.util.ArrayDeque;
import java.util.Queue;

public class DeferredWorkQueue {
	private static final Queue<Runnable> TASKS = new ArrayDeque<>();

	public static void runLater(Runnable workToEnqueue) {
		TASKS.add(workToEnqueue);
	}

	static void runTasks() {
		for (Runnable task; (task = TASKS.poll()) != null;)
			task.run();
	}
}
