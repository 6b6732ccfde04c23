package server;

/**
 * Stand-in for the app's cloud server: one part of it. An area registers the methods (and any
 * pages or extra paths) of one part of the app with the router; StandInServer loads every area
 * named in AREAS that is on the class path, so each area's file can be written on its own.
 */
public interface Area {

    /**
     * Area classes looked for, by name: server.&lt;Name&gt;Area for each part of the app. A name
     * without a class is skipped.
     */
    String[] AREAS = {"Start", "Account", "Car", "Devices", "Dvr", "Maps", "Mine", "OldMain",
            "Push", "Remote", "Services", "Shop", "Social"};

    void register(Router r);
}
