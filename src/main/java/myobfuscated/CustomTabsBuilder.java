package myobfuscated;

/** A custom tab's toolbar colour, or null for the default. */
public class CustomTabsBuilder {
    public Integer toolbarColor;
}
