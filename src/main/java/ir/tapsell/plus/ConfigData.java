package ir.tapsell.plus;

/** The configuration a ConfigWrapper holds. */
public class ConfigData {
}
