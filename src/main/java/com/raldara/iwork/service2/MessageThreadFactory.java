/*
 * Creates the threads that send messages, naming them "MessageThread #1", "#2" and so on; the
 * atomic counter keeps names unique when threads are created concurrently.
 */
package com.raldara.iwork.service2;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 消息发送线程工厂
 */
final class MessageThreadFactory implements ThreadFactory {
	private final AtomicInteger count = new AtomicInteger(1);

	@Override
	public Thread newThread(Runnable r) {
		return new Thread(r, "MessageThread #" + count.getAndIncrement());
	}
}
