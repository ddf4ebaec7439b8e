package animation.content;

import android.graphics.Path;

import com.airbnb.lottie.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Lottie's CompoundTrimPathContent (its addTrimPath is package-private in Lottie):
 * collects trim paths and cuts a path to each of them in turn. Start and end are percentages,
 * offset is in degrees, as Lottie animates them.
 */
public final class CompoundTrimPathContent {
    public final List<TrimPathContent> contents;

    public CompoundTrimPathContent(int capacity) {
        contents = new ArrayList<>(capacity);
    }

    public void addTrimPath(TrimPathContent trimPath) {
        contents.add(trimPath);
    }

    public void apply(Path path) {
        for (int i = contents.size() - 1; i >= 0; i--) {
            TrimPathContent trimPath = contents.get(i);
            if (trimPath.hidden) {
                continue;
            }
            Utils.applyTrimPathIfNeeded(path, trimPath.start.getFloatValue() / 100f,
                    trimPath.end.getFloatValue() / 100f, trimPath.offset.getFloatValue() / 360f);
        }
    }
}
