// Stand-in for the request envelope of the outside service framework (com.ai.abc).
package com.ai.abc.api.model;

import lombok.Data;

@Data
public class CommonRequest<T> {
    private T data;
    private int pageNumber;
    private int pageSize;

    public CommonRequest(T data) {
        this.data = data;
    }

    public CommonRequest(T data, int pageNumber, int pageSize) {
        this.data = data;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }
}
