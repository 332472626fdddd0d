/*
 * One download step of an update plan: content type, archive URL and the version to record after
 * import.
 */
package de.alnevik.sync;

public final class UpdateItem
{
    final transient UpdatePlanner planner;
    public long version;
    public String url;
    public int type;

    public UpdateItem(UpdatePlanner planner, int type, String url, long version)
    {
        this.planner = planner;
        this.type = type;
        this.url = url;
        this.version = version;
    }
}
