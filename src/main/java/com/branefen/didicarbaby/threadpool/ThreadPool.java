/*
 * A lazy singleton that only forwards runnables to ExecutorManager's shared executor, adding no
 * threads or queue of its own.
 */
package com.branefen.didicarbaby.threadpool;

import app.manager.ExecutorManager;

/**
 * 线程池: runs background work on the app's shared executor (ExecutorManager).
 */
public class ThreadPool {

	private static ThreadPool instance;

	/**
	 * synchronized stops two first callers from each creating an instance.
	 */
	public static synchronized ThreadPool getInstance() {
		if (instance == null) {
			instance = new ThreadPool();
		}
		return instance;
	}

	public void execThread(Runnable runnable) {
		ExecutorManager.getInstance().executor.execute(runnable);
	}
}
