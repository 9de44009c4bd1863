package ir.tapsell.plus;

/** Holds a shared configuration; Defaults has the default one. */
public class ConfigHolder {
}
