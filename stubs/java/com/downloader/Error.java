// Stand-in for the PRDownloader library's Error: why a download failed, either an HTTP error
// answer from the server (response code and message) or a connection/IO failure (its exception).
package com.downloader;

public final class Error {

    /**
     * PRDownloader's Error also exposes isServerError(), isConnectionError() and
     * getServerErrorMessage(); here this flag and the message reach only toString().
     */
    private final boolean serverError;
    private final int responseCode;
    private final String serverErrorMessage;
    private final Throwable connectionException;

    private Error(boolean serverError, int responseCode, String serverErrorMessage, Throwable connectionException) {
        this.serverError = serverError;
        this.responseCode = responseCode;
        this.serverErrorMessage = serverErrorMessage;
        this.connectionException = connectionException;
    }

    static Error server(int responseCode, String message) {
        return new Error(true, responseCode, message, null);
    }

    static Error connection(Throwable exception) {
        return new Error(false, 0, null, exception);
    }

    public int getResponseCode() {
        return responseCode;
    }

    public Throwable getConnectionException() {
        return connectionException;
    }

    @Override
    public String toString() {
        return serverError
                ? "Server error " + responseCode + (serverErrorMessage == null ? "" : ": " + serverErrorMessage)
                : "Connection error: " + connectionException;
    }
}
