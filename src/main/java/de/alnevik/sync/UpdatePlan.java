/*
 * Ordered UpdateItem list processed in sequence; the transient planner link is skipped by Gson.
 */
package de.alnevik.sync;

import java.util.ArrayList;
import java.util.List;

public class UpdatePlan
{
    final transient UpdatePlanner planner;
    public List<UpdateItem> items;

    public UpdatePlan(UpdatePlanner planner)
    {
        this.planner = planner;
        items = new ArrayList<UpdateItem>();
    }
}
