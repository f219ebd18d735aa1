/*
 * Defers Runnables until the foreground: runAfterResume runs one at once while resumed, else
 * queues it, and onResume drains the queue in order. resumed starts false, so actions before the
 * first resume wait.
 */
package com.meldelia.wuhujiang.message;

import java.util.ArrayList;
import java.util.List;

/**
 * 等GameActivity回到前台再执行SDK的回调
 */
public class SDKHelper {
	private static boolean resumed = false;
	private static final List<Runnable> pending = new ArrayList<Runnable>();

	public static void runAfterResume(Runnable action) {
		if (resumed) {
			action.run();
		} else {
			pending.add(action);
		}
	}

	public static void onResume() {
		resumed = true;
		while (!pending.isEmpty()) {
			pending.remove(0).run();
		}
	}

	public static void onPause() {
		resumed = false;
	}
}
