/*
 * Result callback: success gets the data, fail an ApiException; both get args.
 */
package com.belbenia.common.core;

import com.belbenia.common.core.exception.ApiException;

import java.util.List;

public interface DataCall<T> {

    void success(T data, List<Object> args);

    void fail(ApiException e, List<Object> args);

}
