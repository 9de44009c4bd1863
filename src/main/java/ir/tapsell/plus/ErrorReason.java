package ir.tapsell.plus;

/** Why a ReasonedException was thrown. */
public class ErrorReason {
}
