package app.target;

/**
 * The SeekTarget the factories take. It extends app.control.SeekTarget and adds nothing, so a
 * target made for the factories can also be handed to a SeekForwarder.
 */
public interface SeekTarget extends app.control.SeekTarget {
}
