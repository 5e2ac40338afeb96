package app.target;

/**
 * The same type as app.control.SeekTarget, under the name the factories use. It adds nothing.
 */
public interface SeekTarget extends app.control.SeekTarget {
}
