// Stand-in for AndEngine's FillResolutionPolicy: the camera is stretched over the whole view, as touches are mapped.
package org.andengine.engine.options.resolutionpolicy;

public class FillResolutionPolicy implements IResolutionPolicy {
}
