/*
 * Builds one greenDAO session over a database. It copies the shared per-DAO configs and gives each
 * copy an identity scope of the requested type. It then creates the four DAOs on those copies and
 * registers each under its entity class. The getters hand out those DAOs, and clear() empties
 * every scope so later loads read from the database again instead of returning cached entities.
 */
package com.cyvozo.community.am.base.dao;

import com.cyvozo.community.am.ui.answer.model.CommunityAnswer;
import com.cyvozo.community.am.ui.community.db.AnswerRead;
import com.cyvozo.community.am.ui.question.model.CommunityQuestion;
import com.cyvozo.community.am.ui.search.db.SearchHistory;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig communityQuestionDaoConfig;
    private final DaoConfig searchHistoryDaoConfig;
    private final DaoConfig answerReadDaoConfig;
    private final DaoConfig communityAnswerDaoConfig;

    private final CommunityQuestionDao communityQuestionDao;
    private final SearchHistoryDao searchHistoryDao;
    private final AnswerReadDao answerReadDao;
    private final CommunityAnswerDao communityAnswerDao;

    /**
     * daoConfigMap must hold an entry for each of the four DAO classes; a missing one makes get
     * return null and the clone call throw a NullPointerException.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own config, so its identity scope is not shared with
        // other sessions built from the same map.
        communityQuestionDaoConfig = daoConfigMap.get(CommunityQuestionDao.class).clone();
        communityQuestionDaoConfig.initIdentityScope(type);

        searchHistoryDaoConfig = daoConfigMap.get(SearchHistoryDao.class).clone();
        searchHistoryDaoConfig.initIdentityScope(type);

        answerReadDaoConfig = daoConfigMap.get(AnswerReadDao.class).clone();
        answerReadDaoConfig.initIdentityScope(type);

        communityAnswerDaoConfig = daoConfigMap.get(CommunityAnswerDao.class).clone();
        communityAnswerDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config has its identity scope, because a greenDAO
        // DAO takes the scope from its config when it is constructed.
        communityQuestionDao = new CommunityQuestionDao(communityQuestionDaoConfig, this);
        searchHistoryDao = new SearchHistoryDao(searchHistoryDaoConfig, this);
        answerReadDao = new AnswerReadDao(answerReadDaoConfig, this);
        communityAnswerDao = new CommunityAnswerDao(communityAnswerDaoConfig, this);

        // Registration lets the base session's generic methods, such as insert or load by entity
        // class, find the matching DAO.
        registerDao(CommunityQuestion.class, communityQuestionDao);
        registerDao(SearchHistory.class, searchHistoryDao);
        registerDao(AnswerRead.class, answerReadDao);
        registerDao(CommunityAnswer.class, communityAnswerDao);
    }

    /**
     * Only drops cached entities; no rows are deleted from the database.
     */
    public void clear() {
        communityQuestionDaoConfig.clearIdentityScope();
        searchHistoryDaoConfig.clearIdentityScope();
        answerReadDaoConfig.clearIdentityScope();
        communityAnswerDaoConfig.clearIdentityScope();
    }

    public CommunityQuestionDao getCommunityQuestionDao() {
        return communityQuestionDao;
    }

    public SearchHistoryDao getSearchHistoryDao() {
        return searchHistoryDao;
    }

    public AnswerReadDao getAnswerReadDao() {
        return answerReadDao;
    }

    public CommunityAnswerDao getCommunityAnswerDao() {
        return communityAnswerDao;
    }

}
