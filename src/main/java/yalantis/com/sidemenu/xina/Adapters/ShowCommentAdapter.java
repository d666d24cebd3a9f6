/*
 * Shows a list of Showcommentdetail items, one row from the show_comment layout for each, setting
 * its nickname, comment and date. The adapter keeps the list it is given and reads it by position
 * on every bind, so the row count and contents follow that list.
 */
package yalantis.com.sidemenu.xina.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import yalantis.com.sidemenu.xina.ModelClass.Showcommentdetail;
import yalantis.com.sidemenu.xina.R;

public class ShowCommentAdapter extends RecyclerView.Adapter<ShowCommentAdapter.ViewHolder> {
    Context context;
    /**
     * The constructor replaces this empty list with its argument.
     */
    List<Showcommentdetail>comments=new ArrayList<>();
    public ShowCommentAdapter(Context context, List<Showcommentdetail> comments) {
        this.context=context;
        this.comments=comments;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.show_comment, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);


        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
         holder.textViewnickname.setText(comments.get(position).getNickname());
        holder.textViewcomment.setText(comments.get(position).getComment());
        holder.textViewdate.setText(comments.get(position).getDate());

    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    /**
     * Looks up the three text views once, when the holder is created, so binding only sets text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewnickname,textViewcomment,textViewdate;

        public ViewHolder(View itemView) {
            super(itemView);
            textViewnickname=itemView.findViewById(R.id.shownickname);
            textViewcomment=itemView.findViewById(R.id.showcomment);
            textViewdate=itemView.findViewById(R.id.showdate);

        }
    }
}
