package animation.content;

import android.graphics.Path;

import com.airbnb.lottie.animation.content.Content;

/**
 * Stand-in for Lottie's PathContent (package-private in Lottie): a content that supplies a path.
 */
public interface PathContent extends Content {
    Path getPath();
}
