/*
 * Runtime control over the sinks behind Logger, implemented by LogDispatcher.
 */
package com.drabefen.log;

public interface LoggerManager {
    boolean reset();
    boolean add(BaseLogger logger);
    boolean addAll(BaseLogger... loggers);
    boolean remove(BaseLogger logger);
}
