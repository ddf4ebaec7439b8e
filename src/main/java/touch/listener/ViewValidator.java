/*
 * Declares one view test, matches, and an abstract base with seven empty final subclasses that add
 * no members.
 */
package touch.listener;

import android.view.View;

public interface ViewValidator {

    boolean matches(final View view);

    /**
     * Interface members are implicitly public and static, so these classes need no enclosing
     * instance.
     */
    abstract class EndIconDelegateBase {}

    final class DefaultEndIconDelegate extends EndIconDelegateBase {}

    final class NoneEndIconDelegate extends EndIconDelegateBase {}

    final class CustomEndIconDelegate extends EndIconDelegateBase {}

    final class PasswordToggleDelegate extends EndIconDelegateBase {}

    final class DropdownDelegate extends EndIconDelegateBase {}

    final class ClearTextDelegate extends EndIconDelegateBase {}

    final class EndIconDelegate extends EndIconDelegateBase {}
}
