/*
 * Wraps the character stream of an HTTP GET response: reads are passed to an inner CharStream, and
 * close releases the HTTP request through the data service and records the response metrics. The
 * data service, HTTP request and inner stream must be set before use, because their getters check
 * that each is defined. The start time is the timing baseline, and -1 marks that the metrics have
 * already been recorded. A repeated close therefore closes the inner stream and request again
 * without adding to any metric. Each metric is optional, and a null metric is skipped.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.SystemClock;
import com.sap.cloud.mobile.odata.http.HttpRequest;

/**
 * Provides access to a character stream resulting from an HTTP get.
 */
class GetCharStream extends CharStream {

	@Override
	public void close() {
		// Because of the finally block, the HTTP request is released and the metrics are recorded
		// even when closing the inner stream throws.
		try {
			getInnerStream().close();
		}
		finally {
			final HttpRequest httpRequest = getHttpRequest();
			getDataService().closeHttpRequest(httpRequest);
			// A start time of -1 means the metrics were already recorded by an earlier close.
			if (getStartTime() != -1) {
				// The response time is the current SystemClock.microTime minus the stored start
				// time.
				final long responseTime = SystemClock.microTime() - getStartTime();
				final @Nullable DataMetric timeTaken = getTimeTaken();
				if (timeTaken != null) {
					timeTaken.add(responseTime);
				}
				// Despite this being a character stream, the recorded figure is the request's
				// response data count, not a character count.
				final @Nullable DataMetric bytesRead = getBytesRead();
				if (bytesRead != null) {
					bytesRead.add(httpRequest.getResponseDataCount());
				}
				final @Nullable DataMetric gzipBytes = getGzipBytes();
				// The gzip metric is updated only when the request reports a non-zero gzip count.
				if ((gzipBytes != null) && (httpRequest.getResponseGzipCount() != 0)) {
					gzipBytes.add(httpRequest.getResponseGzipCount());
				}
				// Marks the metrics as recorded so that another close does not add them twice.
				setStartTime(-1);
			}
		}
	}
	public @Nullable DataMetric getBytesRead() {
		return bytesRead_;
	}
	private @Nullable DataMetric bytesRead_;
	public @NonNull OnlineODataProvider getDataService() {
		return (OnlineODataProvider) CheckProperty.isDefined(this, "GetCharStream.dataService", dataService_);
	}
	private @NonNull OnlineODataProvider dataService_;
	public @Nullable DataMetric getGzipBytes() {
		return gzipBytes_;
	}
	private @Nullable DataMetric gzipBytes_;
	public @NonNull HttpRequest getHttpRequest() {
		return (HttpRequest) CheckProperty.isDefined(this, "GetCharStream.httpRequest", httpRequest_);
	}
	private @NonNull HttpRequest httpRequest_;
	public @NonNull CharStream getInnerStream() {
		return (CharStream) CheckProperty.isDefined(this, "GetCharStream.innerStream", innerStream_);
	}
	private @NonNull CharStream innerStream_;
	public long getStartTime() {
		return startTime_;
	}
	private long startTime_ = 0;
	public @Nullable DataMetric getTimeTaken() {
		return timeTaken_;
	}
	private @Nullable DataMetric timeTaken_;
	@Override
	public int readChar() {
		return getInnerStream().readChar();
	}
	@Override
	public @Nullable String readString() {
		// Integer.MAX_VALUE is passed as the character limit and handed to the inner stream
		// unchanged.
		return readString(Integer.MAX_VALUE);
	}
	@Override
	public @Nullable String readString(final int maxCharCount) {
		return getInnerStream().readString(maxCharCount);
	}
	public void setBytesRead(final @Nullable DataMetric newValue) {
		bytesRead_ = newValue;
	}
	public void setDataService(final @NonNull OnlineODataProvider newValue) {
		dataService_ = newValue;
	}
	public void setGzipBytes(final @Nullable DataMetric newValue) {
		gzipBytes_ = newValue;
	}
	public void setHttpRequest(final @NonNull HttpRequest newValue) {
		httpRequest_ = newValue;
	}
	public void setInnerStream(final @NonNull CharStream newValue) {
		innerStream_ = newValue;
	}
	public void setStartTime(final long newValue) {
		startTime_ = newValue;
	}
	public void setTimeTaken(final @Nullable DataMetric newValue) {
		timeTaken_ = newValue;
	}
}
