/*
 * Collects an ordered batch of requests (non-empty change sets, data queries and function-call
 * queries) in _requests, with _headers and _options growing alongside it so one index describes
 * one request. Query results are attached afterwards by addQueryResult into _results at the same
 * index and read back by getQueryResult, so results can only be fetched after they have been
 * stored. Status and error are plain fields that the batch never fills itself; callers set them
 * with setStatus and setError. The typed getters check the index and the kind of entry before
 * casting.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.UndefinedException;
import com.sap.cloud.mobile.odata.core.UsageException;
import com.sap.cloud.mobile.odata.http.HttpHeaders;

public class RequestBatch {
    /**
     * Every add method appends to _requests, _headers and _options together, so these three lists
     * always have the same length and index i in each belongs to one request.
     */
    private @NonNull ObjectList _requests = new ObjectList();
    /**
     * Starts as the shared AnyList.empty and is only replaced with a batch-owned list when the
     * first result is stored; its indices line up with _requests.
     */
    private @NonNull AnyList _results = AnyList.empty;

    private @NonNull ObjectList _headers = new ObjectList();
    private @NonNull ObjectList _options = new ObjectList();

    private @Nullable DataServiceException error_;

    /**
     * Stays 0 until setStatus is called.
     */
    private int status_ = 0;

    public RequestBatch() { }

    public void addChanges(@NonNull ChangeSet changes) {
        addChanges(changes, HttpHeaders.empty, RequestOptions.none);
    }

    public void addChanges(@NonNull ChangeSet changes, @NonNull HttpHeaders headers) {
        addChanges(changes, headers, RequestOptions.none);
    }

    public void addChanges(@NonNull ChangeSet changes, @NonNull HttpHeaders headers, @NonNull RequestOptions options) {
        // An empty change set takes no index at all, so adding an empty change set and then a
        // query gives the query index 0.
        if (changes.size() != 0) {
            _requests.add(changes);
            _headers.add(headers);
            _options.add(options);
        }
    }

    public void addQuery(@NonNull DataQuery query) {
        addQuery(query, HttpHeaders.empty, RequestOptions.none);
    }

    public void addQuery(@NonNull DataQuery query, @NonNull HttpHeaders headers) {
        addQuery(query, headers, RequestOptions.none);
    }

    public void addQuery(@NonNull DataQuery query, @NonNull HttpHeaders headers, @NonNull RequestOptions options) {
        _requests.add(query);
        _headers.add(headers);
        _options.add(options);
    }

    public void addQueryResult(@NonNull DataQuery query, @NonNull QueryResult result) {
        int count = _requests.length();
        // Give every request a result slot before storing this one.
        if (_results.length() != count) {
            // An empty result list, including the initial shared AnyList.empty, is replaced by a
            // new list of capacity count rather than appended to.
            if (_results.isEmpty()) {
                _results = new AnyList(count);
            }
            // Pads with nulls up to the current request count; for example, with three requests
            // and no stored results the list becomes [null, null, null] before one slot is set.
            while (_results.length() < count) {
                _results.add(null);
            }
        }
        for (int index = 0; index < count; index++) {
            // Matches by identity, not equals, and stops at the first match, so a query object
            // added twice only ever gets its first slot filled.
            if (_requests.get(index) == query) {
                _results.set(index, result);
                return;
            }
        }
        // The padding above has already happened when this is thrown.
        throw UsageException.withMessage("Cannot add result for query that isn't part of the request batch!");
    }

    /**
     * Throws UndefinedException both for an index outside 0..size()-1 and for an entry of another
     * kind.
     */
    public @NonNull ChangeSet getChangeSet(int index) {
        if (!isChangeSet(index)) {
            throw new UndefinedException();
        }
        return Any_as_data_ChangeSet.cast(_requests.get(index));
    }

    public @NonNull DataQuery getDataQuery(int index) {
        if (!isDataQuery(index)) {
            throw new UndefinedException();
        }
        return Any_as_data_DataQuery.cast(_requests.get(index));
    }

    public @Nullable DataServiceException getError() {
        return error_;
    }

    /**
     * Returns the same DataQuery type as getDataQuery but also requires that the query's method
     * call be a function.
     */
    public @NonNull DataQuery getFunction(int index) {
        if (!isFunction(index)) {
            throw new UndefinedException();
        }
        return Any_as_data_DataQuery.cast(_requests.get(index));
    }

    /**
     * Unlike the typed getters, this and getOptions do no range or kind check of their own.
     */
    public @NonNull HttpHeaders getHeaders(int index) {
        return Any_as_http_HttpHeaders.cast(_headers.get(index));
    }

    public @NonNull RequestOptions getOptions(int index) {
        return Any_as_data_RequestOptions.cast(_options.get(index));
    }

    /**
     * A query found in the batch whose slot is missing or holds no QueryResult yields the "not
     * processed" error, while a query that is absent yields the "isn't part" error.
     */
    public @NonNull QueryResult getQueryResult(@NonNull DataQuery query) {
        int count = size();
        for (int index = 0; index < count; index++) {
            if (isDataQuery(index) && (query == getDataQuery(index))) {
                if (index < _results.length()) {
                    Object obj = _results.get(index);
                    if (obj instanceof QueryResult) {
                        return (QueryResult)obj;
                    }
                }
                throw UsageException.withMessage("Cannot get result for query since the batch has not been processed!");
            }
        }
        throw UsageException.withMessage("Cannot get result for query that isn't part of the request batch!");
    }

    public int getStatus() {
        return status_;
    }

    public @NonNull DataQuery invokeFunction(@NonNull DataMethod method) {
        return invokeFunction(method, ParameterList.empty, HttpHeaders.empty, RequestOptions.none);
    }

    public @NonNull DataQuery invokeFunction(@NonNull DataMethod method, @NonNull ParameterList parameters) {
        return invokeFunction(method, parameters, HttpHeaders.empty, RequestOptions.none);
    }

    public @NonNull DataQuery invokeFunction(@NonNull DataMethod method, @NonNull ParameterList parameters, @NonNull HttpHeaders headers) {
        return invokeFunction(method, parameters, headers, RequestOptions.none);
    }

    /**
     * A method whose isFunction() is false throws before anything is appended; otherwise the built
     * query is returned so the caller can later pass the same object to getQueryResult.
     */
    public @NonNull DataQuery invokeFunction(@NonNull DataMethod method, @NonNull ParameterList parameters, @NonNull HttpHeaders headers, @NonNull RequestOptions options) {
        if (!method.isFunction()) {
            throw new UndefinedException();
        }
        DataQuery query = new DataQuery();
        query.invoke(method, parameters);
        _requests.add(query);
        _headers.add(headers);
        _options.add(options);
        return query;
    }

    public boolean isChangeSet(int index) {
        return (index >= 0) && (index < _requests.length()) && (_requests.get(index) instanceof ChangeSet);
    }

    public boolean isDataQuery(int index) {
        return (index >= 0) && (index < _requests.length()) && (_requests.get(index) instanceof DataQuery);
    }

    /**
     * A plain query with no method call returns false, as does a query whose method is not a
     * function.
     */
    public boolean isFunction(int index) {
        if (isDataQuery(index)) {
            Object obj =  _requests.get(index);
            if (obj instanceof DataQuery) {
                DataQuery query = (DataQuery)obj;
                DataMethodCall call = query.getMethodCall();
                if (call != null) {
                    return call.getMethod().isFunction();
                }
            }
        }
        return false;
    }

    public void setError(@Nullable DataServiceException error) {
        error_ = error;
    }

    public void setStatus(int status) {
        status_ = status;
    }

    /**
     * Counts every stored request, function queries included; empty change sets were never stored.
     */
    public int size() {
        return _requests.length();
    }
}
