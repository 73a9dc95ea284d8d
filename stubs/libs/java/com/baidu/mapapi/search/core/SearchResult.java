// Stand-in for the Baidu search SDK core.SearchResult (the published SDK searches and geocodes on Baidu's servers): base of the search answers, carrying the error code.
package com.baidu.mapapi.search.core;

public class SearchResult {

    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
