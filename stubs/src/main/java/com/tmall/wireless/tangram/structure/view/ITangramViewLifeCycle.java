// Stand-in for Tangram's ITangramViewLifeCycle: a cell view told when it gets, shows and drops a cell.
package com.tmall.wireless.tangram.structure.view;

import com.tmall.wireless.tangram.structure.BaseCell;

public interface ITangramViewLifeCycle {
    void cellInited(BaseCell cell);

    void postBindView(BaseCell cell);

    void postUnBindView(BaseCell cell);
}
