// Small working replacement for the update-app library's ExceptionHandler: reports errors of the version check.
package com.vector.update_app.listener;

public interface ExceptionHandler {
    void onException(Exception e);
}
