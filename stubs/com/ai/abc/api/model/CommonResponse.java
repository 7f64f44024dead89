// Stand-in for the response envelope of the outside service framework (com.ai.abc).
package com.ai.abc.api.model;

import lombok.Data;

@Data
public class CommonResponse<T> {
    private String code;
    private String message;
    private T data;

    public static <T> CommonResponse<T> ok(T data) {
        CommonResponse<T> response = new CommonResponse<>();
        response.setCode("0");
        response.setData(data);
        return response;
    }

    public static <T> CommonResponse<T> fail(String code, String message) {
        CommonResponse<T> response = new CommonResponse<>();
        response.setCode(code);
        response.setMessage(message);
        return response;
    }
}
