/*
 * Stand-in for WFC's com.ms.wfc.core.IResourceManager: looks up a form's resources by key.
 */
package com.ms.wfc.core;

public interface IResourceManager {
    Object getObject(String key);
}
