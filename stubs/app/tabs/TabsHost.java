package app.tabs;

/**
 * Stand-in for the ads SDK's tabs host (not served; ads): it keeps the object that owns the tabs.
 */
public class TabsHost {
    public Object owner;
}
