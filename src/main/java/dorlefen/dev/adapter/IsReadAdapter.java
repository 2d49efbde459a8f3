/*
 * Shows Contact rows, each with a name, a category coloured by its part-of-speech tag, a reading
 * and vicontent. A case-insensitive filter narrows the rows by name. As in the other list
 * adapters, originalList keeps the full set passed in, while list holds what is shown and is
 * replaced by each filter result. The undo icon removes its row from the shown list only.
 */
package dorlefen.dev.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import app.free.dictionaryen_en.R;

import dorlefen.dev.main.Contact;
import dorlefen.dev.main.DBHelper;

import java.util.ArrayList;
import java.util.List;

public class IsReadAdapter extends ArrayAdapter<Contact> implements Filterable{
	
	private Context context;
	private List<Contact> list;
	private List<Contact> originalList;
	/**
	 * These hold colour resource ids, not colour values; getResources().getColor turns them into
	 * colours when a row is bound.
	 */
	private final int red=R.color.red;
	private final int orange=R.color.orange;
	private final int blue=R.color.blue;
	private final int yellow=R.color.yellow;
	private final int black=R.color.black;
	
	DBHelper db1;
	
	public IsReadAdapter(Context context,int textViewResourceId,List<Contact> list){
	    super( context, textViewResourceId, list);
		this.context=context;
		// Copied twice so that filtering list leaves originalList whole for the next search.
		this.list=new ArrayList<Contact>();
		this.list.addAll(list);
		
		this.originalList=new ArrayList<Contact>();
		this.originalList.addAll(list);
		db1=new DBHelper(context);
	}
	
	NameFilter filter;

	  public Filter getFilter() {
	    if (filter == null){
	      filter = new NameFilter();
	    }
	    return filter;
	  }
	  
	  @Override
		public int getCount() {
			 // Only list is counted, so rows removed through the undo icon stop showing at once.
			 return list.size();
		}
	 private class NameFilter extends Filter
	  {
		 @Override
		  protected FilterResults performFiltering(CharSequence constraint) {
		    // Lowercased to match lowercased names: "Jo" finds "john".
		    constraint = constraint.toString().toLowerCase();
		    FilterResults result = new FilterResults();
		   
		    // Empty text brings back every Contact passed to the constructor.
		    if(constraint != null && constraint.toString().length() > 0)
		    {
		    	
		        ArrayList<Contact> filt = new ArrayList<Contact>();
		        
		        int count= originalList.size();
		        
		        for(int i=0;i<count;i++) {
		        	Contact obj = originalList.get(i);
		            // Matches a substring anywhere in the name, not only at its start.
		            if(obj.getName().toLowerCase().contains(constraint))
		            	filt.add(obj);
		        }
		        result.count = filt.size();
		        result.values = filt;
		    }
		    else
		    {
		    	synchronized(this)
		        {
		    		result.values = originalList;
		            result.count = originalList.size();
		        }
		    }
		    
		    return result;
		  }

		 @SuppressWarnings("unchecked")
		  @Override
		  protected void publishResults(CharSequence constraint, FilterResults results) {
		    
			  // list now refers to the filter's result, which after an empty filter is
			  // originalList itself.
			  list = (ArrayList<Contact>) results.values;
				
			  notifyDataSetChanged();
		      // Rebuilds the ArrayAdapter's store from list so its items agree with what getView
		      // reads.
		      clear();
		    
		      for(int i = 0, l = list.size(); i < l; i++){
		    	  add(list.get(i));
		      }
		      
		      notifyDataSetInvalidated();
		  }
	  }
	 
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Reads from list, so position is an index into the current filtered view.
		final Contact p = list.get(position);
		if(convertView==null){
			LayoutInflater li=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView=li.inflate(R.layout.row_favo, null);
		}
		TextView name = (TextView)convertView.findViewById(R.id.textView1);	
		name.setText(p.getName());
		TextView textView2 = (TextView)convertView.findViewById(R.id.textView2);
		textView2.setText(p.getCategory());
		// Trims the category and removes every space, so " ( n ) " becomes "(n)" before the checks
		// below; tabs are kept.
		String cate=p.getCategory().trim().replaceAll(" ", "");
		// "(v)" is red, "(n)" blue, "(adj)" orange, "(adv)" yellow, and anything else black.
		if(cate.equals("(v)")){
			textView2.setTextColor(context.getResources().getColor(red));
		}else if(cate.equals("(n)")){
			textView2.setTextColor(context.getResources().getColor(blue));
		}else if(cate.equals("(adj)")){
			textView2.setTextColor(context.getResources().getColor(orange));
		}else if(cate.equals("(adv)")){
			textView2.setTextColor(context.getResources().getColor(yellow));
		}else{
			textView2.setTextColor(context.getResources().getColor(black));
		}
		 TextView read1 = (TextView)convertView.findViewById(R.id.textView3);
		 read1.setText(p.getRead());
		 
		 TextView vicontent = (TextView)convertView.findViewById(R.id.textView4);
		 vicontent.setText(p.getVicontent());
		 
		  
		 ImageView remove = (ImageView)convertView.findViewById(R.id.ivUndo);
			
		 remove.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(final View arg0) {
					 // Removes by the position captured when the row was bound, and only from
					 // list; originalList keeps the item, so an empty filter brings it back.
					 list.remove(position);
					 notifyDataSetChanged();
				}
			});
		
		return convertView;
	}

	 @Override
	public long getItemId(int position) {
		// Ids are positions, so they shift when a row is removed or a filter runs.
		return position;
	}
	 
}
