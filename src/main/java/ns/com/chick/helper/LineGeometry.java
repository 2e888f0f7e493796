/*
 * Declares how a line is created at a start point, extended to an end point, and moved.
 */
package ns.com.chick.helper;

import ns.com.chick.model.LineDto;

public interface LineGeometry {
    LineDto createLine(float startX, float startY);

    LineDto extendLine(LineDto line, float endX, float endY);

    LineDto moveLine(LineDto line, float currentX, float currentY);
}
