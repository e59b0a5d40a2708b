/*
 * Wraps the byte stream of an HTTP GET response: reads are passed to an inner stream, and close
 * releases the HTTP request through the data service and records response metrics. The data
 * service, HTTP request and inner stream must be set before use, because their getters check that
 * each is defined. The start time serves both as the timing baseline and as a flag, where -1 means
 * the metrics have already been recorded. A second close therefore closes the inner stream and
 * request again but adds no metrics. Each metric is optional, and any left null is skipped.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.SystemClock;
import com.sap.cloud.mobile.odata.http.HttpRequest;

/**
 * Provides access to a byte stream resulting from an HTTP get.
 */
class GetByteStream extends ByteStream {

	@Override
	public void close() {
		// The finally block makes sure the HTTP request is released and the metrics are recorded
		// even if closing the inner stream throws.
		try {
			getInnerStream().close();
		}
		finally {
			final HttpRequest httpRequest = getHttpRequest();
			getDataService().closeHttpRequest(httpRequest);
			// A start time of -1 means an earlier close already recorded the metrics.
			if (getStartTime() != -1) {
				// Elapsed time is measured in SystemClock.microTime units from the stored start
				// time to now.
				final long responseTime = SystemClock.microTime() - getStartTime();
				final @Nullable DataMetric timeTaken = getTimeTaken();
				if (timeTaken != null) {
					timeTaken.add(responseTime);
				}
				final @Nullable DataMetric bytesRead = getBytesRead();
				if (bytesRead != null) {
					bytesRead.add(httpRequest.getResponseDataCount());
				}
				final @Nullable DataMetric gzipBytes = getGzipBytes();
				// The gzip metric is updated only when the request reports a non-zero gzip count,
				// so a zero count adds nothing.
				if ((gzipBytes != null) && (httpRequest.getResponseGzipCount() != 0)) {
					gzipBytes.add(httpRequest.getResponseGzipCount());
				}
				// Setting the start time to -1 ensures later close calls skip the metrics and do
				// not count this response twice.
				setStartTime(-1);
			}
		}
	}
	public @Nullable DataMetric getBytesRead() {
		return bytesRead_;
	}
	private @Nullable DataMetric bytesRead_;
	public @NonNull OnlineODataProvider getDataService() {
		return (OnlineODataProvider) CheckProperty.isDefined(this, "GetByteStream.dataService", dataService_);
	}
	private @NonNull OnlineODataProvider dataService_;
	public @Nullable DataMetric getGzipBytes() {
		return gzipBytes_;
	}
	private @Nullable DataMetric gzipBytes_;
	public @NonNull HttpRequest getHttpRequest() {
		return (HttpRequest) CheckProperty.isDefined(this, "GetByteStream.httpRequest", httpRequest_);
	}
	private @NonNull HttpRequest httpRequest_;
	public @NonNull ByteStream getInnerStream() {
		return (ByteStream) CheckProperty.isDefined(this, "GetByteStream.innerStream", innerStream_);
	}
	private @NonNull ByteStream innerStream_;
	public long getStartTime() {
		return startTime_;
	}
	private long startTime_ = 0;
	public @Nullable DataMetric getTimeTaken() {
		return timeTaken_;
	}
	private @Nullable DataMetric timeTaken_;
	@Override
	public @Nullable byte[] readBinary() {
		// Integer.MAX_VALUE is passed as the byte limit, which leaves the limit to the inner
		// stream's handling of that value.
		return readBinary(Integer.MAX_VALUE);
	}
	@Override
	public @Nullable byte[] readBinary(final int maxByteCount) {
		return getInnerStream().readBinary(maxByteCount);
	}
	@Override
	public int readByte() {
		return getInnerStream().readByte();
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
	public void setInnerStream(final @NonNull ByteStream newValue) {
		innerStream_ = newValue;
	}
	public void setStartTime(final long newValue) {
		startTime_ = newValue;
	}
	public void setTimeTaken(final @Nullable DataMetric newValue) {
		timeTaken_ = newValue;
	}
}
