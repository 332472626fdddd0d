/*
 * Runs the SQL string from the fragment arguments through PlayerDao and lists the matching
 * players, with a toast that reports the count. When the arguments carry a non-zero
 * specialfilterAttrId, each player's extraInfo is first built from specialfilterValue and the
 * attribute that id selects. If nothing matches, it shows a not-found toast and pops the back
 * stack. Item taps go to a PlayerItemClickListener that receives this fragment.
 */
package de.alnevik.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.MenuItem;

import de.alnevik.R;
import de.alnevik.adapter.PlayerListAdapter;
import de.alnevik.database.PlayerDao;
import de.alnevik.model.PlayerRecord;
import de.alnevik.util.DateUtils;

import java.util.ArrayList;

public class DetailSearchResultActivity extends SherlockFragment  {

	private View rootView;
	private Context context;
	private PlayerListAdapter resultAdapter;
	private ListView resultsList;
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_detailssearchresult, container,
				false);

		context = inflater.getContext();		
		Bundle extras = getArguments();
		String sqlString = extras.getString("sqlstring");
		// getInt returns 0 when the key is absent, and 0 means no special filter below.
		Integer specialfilterAttrId = extras.getInt("specialfilterAttrId");
		String specialfilterValue = extras.getString("specialfilterValue");
		
		PlayerDao dao = new PlayerDao(context);
		PlayerRecord[] players = dao.querySql(sqlString);
		
		if (players != null && players.length != 0) {

			// bei aktivem Spezialfilter den Zusatztext aus dem Filterwert setzen
			if (specialfilterAttrId != 0) {
				for(PlayerRecord player : players) {
					// A null filter value turns into the text null through this concatenation.
					String extraInfo = "" + specialfilterValue;
					// Id 9 gives only an arrow prefix, e.g. value Foo becomes "<- Foo". Other ids
					// append ": " and the chosen attribute, e.g. id 1 with shooting 80 gives "Foo:
					// 80". An id outside 1 to 9 leaves "Foo: ".
					if (specialfilterAttrId == 9) {
						extraInfo = "<- " + extraInfo;					
					} else {
						extraInfo += ": ";

					switch (specialfilterAttrId) {
					case 1:
						extraInfo += "" + player.shooting;
						break;
					case 2:
						extraInfo += "" + player.passing;
						break;
					case 3:
						extraInfo += "" + player.dribbling;
						break; 
					case 4:
						extraInfo += "" + player.defending;
						break; 
					case 5:
						extraInfo += "" + player.physical;
						break; 
					case 6:
						extraInfo += "" + player.weakFoot;
						break; 
					case 7:
						extraInfo += "" + DateUtils.yearsSince(player.updatedAt);				
						break; 
					case 8:
						extraInfo += player.agility + " cm";
						break; 					
					default:
						extraInfo += "";
						break;
					}
				}
					player.extraInfo = extraInfo;
				}					
			}
			
			
			// The adapter starts empty and is filled one player at a time in query order, then
			// notified once.
			resultAdapter = new PlayerListAdapter(context, new ArrayList<PlayerRecord>());
			for(PlayerRecord player : players) {
				resultAdapter.add(player);
			}			
			resultAdapter.notifyDataSetChanged();
			String limitNote = "";
			// A count of 100 or more appends a limit note, e.g. 120 players gives "120 <found
			// text> (limit: 100)".
			if (players.length >= 100) limitNote += " (limit: 100)";
			 Toast.makeText(context, "" + players.length + " " + getString(R.string.playersearch_xplayersfound) + limitNote, Toast.LENGTH_SHORT).show();			

			resultsList = (ListView) rootView.findViewById(R.id.playerslsv);
			resultsList.setAdapter(resultAdapter);
			resultsList.setFastScrollEnabled(true);
	        resultsList.setOnItemClickListener(new PlayerItemClickListener(this));			 
		} else {
			 Toast.makeText(context, getString(R.string.playersearch_noplayerfound), Toast.LENGTH_SHORT).show();
			 // Leaves this fragment when nothing matched, though the inflated rootView is still
			 // returned without an adapter.
			 getActivity().getSupportFragmentManager().popBackStack();
		}
			
		return rootView;
	}
	
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home is reported as handled without any action taken in this fragment.
                return true;
        }
        return false;
    }	
	
}
