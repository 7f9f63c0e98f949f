// Replacement for the unserved library OkGo 3: reads the response body as a string.
package com.lzy.okgo.convert;

import okhttp3.ResponseBody;

public class StringConvert implements Converter<String> {
    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        return body == null ? null : body.string();
    }
}
