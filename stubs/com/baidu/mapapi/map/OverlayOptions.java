// Stands in for the Baidu map SDK (a renderer and a device; plain stand-in).
package com.baidu.mapapi.map;

/** An overlay the map keeps and draws. */
public abstract class OverlayOptions {
}
