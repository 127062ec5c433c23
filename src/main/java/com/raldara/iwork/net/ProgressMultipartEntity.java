/*
 * Multipart entity that reports upload progress while it is written. writeTo wraps the target
 * stream in a CountingOutputStream, which passes each write through and then calls the listener
 * with the running byte total. A new counter is made on each writeTo call, so writing the entity a
 * second time counts from zero again.
 */
package com.raldara.iwork.net;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.entity.mime.MultipartEntity;

/**
 * 可报告上传进度的MultipartEntity
 */
public class ProgressMultipartEntity extends MultipartEntity {
	private final ProgressListener listener;

	public ProgressMultipartEntity(ProgressListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void writeTo(OutputStream out) throws IOException {
		super.writeTo(new CountingOutputStream(out, listener));
	}

	/**
	 * 统计已写出的字节数
	 */
	static final class CountingOutputStream extends FilterOutputStream {
		private final ProgressListener listener;
		private long transferred = 0;

		CountingOutputStream(OutputStream out, ProgressListener listener) {
			super(out);
			this.listener = listener;
		}

		@Override
		public void write(byte[] b, int off, int len) throws IOException {
			// Overriding this avoids FilterOutputStream's default of writing the array one byte at
			// a time, and the count grows by len only after the write returns.
			out.write(b, off, len);
			transferred += len;
			// Called on every chunk with the running total, e.g. 4096 and then 8192 after two
			// 4096-byte writes.
			listener.onProgress(transferred);
		}

		@Override
		public void write(int b) throws IOException {
			out.write(b);
			transferred++;
			listener.onProgress(transferred);
		}
	}
}
