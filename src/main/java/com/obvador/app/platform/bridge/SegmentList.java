/*
 * Presents a fixed segment list as a timeline with a single entry whose value is 0.
 */
package com.obvador.app.platform.bridge;

import java.util.Collections;
import java.util.List;

public final class SegmentList implements SegmentTimeline {
    public final List<Segment> segments;

    public SegmentList(List<Segment> segments) {
        // The wrapper does not copy the list, so later changes to the caller's list still show
        // through.
        this.segments = Collections.unmodifiableList(segments);
    }

    @Override
    public int indexOf(long positionUs) {
        // Negative positions give 0 and all others give -1; for example, -5 gives 0 and 0 gives
        // -1.
        return positionUs < 0 ? 0 : -1;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public long getValue(int index) {
        Requirements.checkArgument(index == 0);
        return 0;
    }

    @Override
    public List<Segment> getChunks(long timeUs) {
        // Any non-negative time returns the whole list; a negative time returns an empty one.
        return timeUs >= 0 ? segments : Collections.emptyList();
    }
}
