/*
 * Four process categories as plain constants, with no fields or behaviour.
 */
package com.valdaza.apps.memory.manager.process;

public enum ProcessCategory {
    ACTIVE, INACTIVE, SERVICE, SYSTEM
}
