package app.board;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;
import app.control.PermissionSettingsHelper;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.fragment.personalized.PreferenceBaseFragment;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.views.draglistview.BoardView;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.views.draglistview.DraggableRecyclerView;

/**
 * Hosts and manages the control panel UI where items can be dragged and dropped.
 * 드래그 앤 드롭이 가능한 컨트롤 패널 UI를 호스팅하고 관리합니다.
 */
public class ControlBarFragment extends PreferenceBaseFragment {

    public View    rootView;     // holds the root view of this fragment
    public  PermissionSettingsHelper dashboard;
    /**
     * Board view that supports drag and drop.
     * 드래그 앤 드롭을 지원하는 보드 뷰입니다.
     */
    public BoardView boardView;

    @Override
    public final void notifyDataList() {
        if (rootView != null) {
            for (DraggableRecyclerView recyclerView : boardView.columns) {
                recyclerView.dragAdapter.items = recyclerView.getControlPanelDragParams();
                recyclerView.dragAdapter.notifyDataSetChanged();
                recyclerView.dragAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = layoutInflater.inflate(R.layout.demo_controlbar_order, container, false);

            boardView = rootView.findViewById(R.id.board_view);
            boardView.setSnapToColumnsWhenScrolling(true);
            boardView.setSnapToColumnWhenDragging(true);
            boardView.setCustomDragItem(new CardDragItem(getActivity()));
            boardView.setSnapToColumnInLandscape(false);
            boardView.setIControlPanelAction(new DashboardActionHandler(this));
            boardView.setColumnSnapPosition(BoardView.ColumnSnapPosition.CENTER);
            boardView.addColumn(BoardView.ColumnType.DRAGGABLE);
            boardView.addColumn(BoardView.ColumnType.NON_DRAGGABLE);
            boardView.setNestedScrollingEnabled(false);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }
}
