package errors;

/**
 * Missing piece of the copied GL shader classes in gl/shader: Kotlin's NoWhenBranchMatchedException,
 * thrown for a kind no branch handles.
 */
public class UnsupportedKindException extends kotlin.NoWhenBranchMatchedException {
}
