package result;

public final class Empty {
    public final Object value;

    @Override
    public final String toString() {
        return new StringBuilder("Empty[").append(this.value).append(']').toString();
    }

    /**
     * Keeps value as given; null is allowed and stored unchanged.
     */
    public Empty(Object value) {
        this.value = value;
    }
}
