/*
 * Declares no fields or methods; an instance carries only its type.
 */
package com.drabefen.nativeapi.adaptor;

import java.io.Serializable;

public class RemoteCameraParam implements Serializable {
}
