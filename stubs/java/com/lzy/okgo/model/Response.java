/* Stand-in for OkGo (com.lzy.okgo.model): the result handed to a callback. On error body() is null and
 * getException() holds the cause (an I/O failure, an HTTP error status or a failed conversion). */
package com.lzy.okgo.model;

public final class Response<T> {
    private final T body;
    private final Throwable exception;
    private final okhttp3.Response rawResponse;

    private Response(T body, Throwable exception, okhttp3.Response rawResponse) {
        this.body = body;
        this.exception = exception;
        this.rawResponse = rawResponse;
    }

    public static <T> Response<T> success(T body, okhttp3.Response raw) { return new Response<>(body, null, raw); }

    public static <T> Response<T> error(Throwable e, okhttp3.Response raw) { return new Response<>(null, e, raw); }

    public T body() { return body; }

    public int code() { return rawResponse == null ? -1 : rawResponse.code(); }

    /** The HTTP reason phrase, or the exception message when no response arrived. */
    public String message() {
        if (rawResponse != null) return rawResponse.message();
        return exception == null ? null : exception.getMessage();
    }

    public Throwable getException() { return exception; }

    public boolean isSuccessful() { return exception == null; }

    @Override
    public String toString() { return "Response{code=" + code() + ", body=" + body + ", exception=" + exception + "}"; }
}
