/*
 * Shows "key=value" strings as two-column rows. The text before the first "=" goes to one view and
 * the rest to the other. mode selects between the download info layout (0) and the file info
 * layout (any other value). items must be set before the list is drawn.
 */
package brivelin.app.lee.dlqwert;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import brivelin.app.main.R;

public final class InfoListAdapter extends BaseAdapter {
    public InfoListAdapter(int m) {
        super();
        mode=m;
    }
    public final int mode;
    public String[] items;

    @Override
    public final int getCount() {
        int i;
        switch(mode) {
            case 0:
                // Both branches give the same count; a null items array fails here.
                i=items.length;
                break;
            default:
                i=items.length;
        }
        return i;
    }

    @Override
    public final Object getItem(int pos) {
        Object i;
        switch(mode){
            case 0:
                i=items[pos];
                break;
            default:
                i=items[pos];
        }
        return i;
    }

    @Override
    public final long getItemId(int pos) {
        long i;
        switch(mode){
            case 0:
                // Every row has id 0, so the ids cannot tell rows apart.
                i=0;
                break;
            default:
                i=0;
        }
        return i;
    }

    @Override
    public final View getView(int i, View convertView, ViewGroup parent) {
        View view=convertView;
        switch(mode){
            case 0:
                if(view==null){
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dlqwert_dia_info_lv_qw, null);
                }
                String item = items[i];
                // Each item must contain "=": "Size=12 MB" shows "Size" and "12 MB". Without one,
                // indexOf returns -1 and substring(0, -1) throws.
                int pos=item.indexOf("=");
                TextView que=view.findViewById(R.id.fxdl_info_lv_q);
                TextView ans=view.findViewById(R.id.fxdl_info_lv_a);
                que.setText(item.substring(0,pos));
                ans.setText(item.substring((pos+1)));
                break;
            default:
                if(view==null){
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fileqwert_info_lv_qw,null);
                }
                item = items[i];
                pos=item.indexOf("=");
                que=view.findViewById(R.id.lxfm_fol_act_info_que);
                ans=view.findViewById(R.id.lxfm_fol_act_info_ans);
                que.setText(item.substring(0,pos));
                ans.setText(item.substring((pos+1)));
        }
        return view;
    }
}
