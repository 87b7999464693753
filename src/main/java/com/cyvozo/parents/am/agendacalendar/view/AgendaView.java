/*
 * Loading, content and error view contract whose content is a list of agenda entries.
 */
package com.cyvozo.parents.am.agendacalendar.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.cyvozo.parents.am.agendacalendar.bean.AgendaModel;

import java.util.List;

public interface AgendaView extends MvpLceView<List<AgendaModel>> {
}
