/*
 * Wraps the thread pool that runs message send tasks in the background; the manager builds a new
 * one on each login after shutting the old one down.
 */
package com.raldara.iwork.service2;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 消息执行者
 */
public final class MessageExecutor {
	private static final BlockingQueue<Runnable> queue;
	private static final ThreadFactory threadFactory;
	private ThreadPoolExecutor threadPool;

	static {
		queue = new LinkedBlockingQueue<Runnable>();
		threadFactory = new MessageThreadFactory();
	}

	MessageExecutor() {
		// One core thread and an unbounded queue mean tasks wait behind one another and run in the
		// order they were submitted.
		threadPool = new ThreadPoolExecutor(1, 2, 10L, TimeUnit.SECONDS, queue, threadFactory,
				new ThreadPoolExecutor.DiscardOldestPolicy());
	}

	public final void shutdown() {
		this.threadPool.shutdown();
		this.threadPool = null;
	}

	/**
	 * Must not be called after shutdown, because threadPool is then null.
	 */
	public final void submit(FutureTask<?> future) {
		threadPool.submit(future);
	}
}
