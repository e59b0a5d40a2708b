package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.UsageException;

/**
 * A synchronous stream of entities read from a delta stream.
 */
public class EntityStream {
    /**
     * The delta stream is fixed here; every method delegates to it, and only hasNext moves it
     * forward.
     */
    EntityStream(@NonNull final DeltaStream deltaStream) {
        setDeltaStream(deltaStream);
    }

    /**
     * Aborts the underlying delta stream and discards any entity that was read ahead.
     */
    public void abort() {
        get_deltaStream().abort();
        // Dropping the read-ahead entity makes next() throw after abort instead of returning an
        // entity fetched before it.
        nextEntity = null;
    }

    /**
     * Closes the underlying delta stream and discards any entity that was read ahead.
     */
    public void close() {
        get_deltaStream().close();
        nextEntity = null;
    }

    /**
     * The delta link of the underlying delta stream.
     *
     * @return the delta link, or null.
     */
    @Nullable
    public String getDeltaLink() {
        return get_deltaStream().getDeltaLink();
    }

    /**
     * The next link of the underlying delta stream.
     *
     * @return the next link, otherwise null.
     */
    @Nullable
    public String getNextLink() {
        return get_deltaStream().getNextLink();
    }

    /**
     * The read link of the underlying delta stream.
     *
     * @return the read link, otherwise null
     */
    @Nullable
    public String getReadLink() {
        return get_deltaStream().getReadLink();
    }

    /**
     * I return true if some entity is available for reading. If I am not closed and do not have any entity available yet,
     * then I advance the delta stream until it yields an entity or has no more items.
     *
     * @return true if there is an entity available for reading.
     */
    public boolean hasNext() {
        final DeltaStream s = get_deltaStream();
        if (s.isClosed()) {
            return false;
        }
        // A buffered entity is reported again without advancing, so repeated hasNext calls never
        // skip an entity.
        if (nextEntity != null) {
            return true;
        }
        // Items without an entity are consumed and discarded here. When the stream runs out,
        // nothing is buffered and false is returned; each later call asks the stream for more
        // again.
        while (s.next()) {
            if (s.hasEntity()) {
                nextEntity = s.getEntity();
                return true;
            }
        }
        return false;
    }

    /**
     * I return true if the underlying delta stream is closed.
     *
     * @return true if the underlying delta stream is closed.
     */
    @SuppressWarnings("WeakerAccess")
    public boolean isClosed() {
        return get_deltaStream().isClosed();
    }

    /**
     * I return the entity found by the preceding call to hasNext.
     * <p>
     * If I am closed, or hasNext was not called or did not find an entity, then I throw an exception.
     * </p>
     *
     * @return the next entity in the stream.
     * @see #hasNext()
     */
    @NonNull
    public EntityValue next() {
        // The closed check comes before the buffer, so a delta stream closed directly also refuses
        // a buffered entity.
        if (isClosed()) {
            throw UsageException.withMessage("No next entity value is available since close() was called.");
        } else {
            final EntityValue result = nextEntity;
            if (result != null) {
                // Clearing the buffer returns each entity once; a second next() without hasNext()
                // throws.
                nextEntity = null;
                return result;
            } else {
                // Reached whenever nothing is buffered: hasNext() was not called, returned false,
                // or its entity was already taken.
                throw UsageException.withMessage("No next entity value is available since hasNext() was not called.");
            }
        }
    }

    private void setDeltaStream(@NonNull final DeltaStream value) {
        deltaStream_ = value;
    }


    @NonNull
    private DeltaStream get_deltaStream() {
        return (DeltaStream) CheckProperty.isDefined(this, "EntityStream.deltaStream", deltaStream_);
    }


    // Properties.

    @NonNull
    private DeltaStream deltaStream_;


    // Auxiliary.
    @Nullable
    private EntityValue nextEntity;
}
