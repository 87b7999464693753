/*
 * Stores question and answer drafts in the local DAOs obtained from CommunityStore, scoped to the
 * current user. Id-based lookups, updates and deletes filter on both the user id and the draft id.
 * Saves and deletes by object go straight to the DAO without that filter. Query results reach a
 * Consumer through Observable.just or Single.just, which deliver synchronously on the calling
 * thread, and each subscription is registered with the UseCase base.
 */
package com.cyvozo.community.am.base.model.domain;

import com.cyvozo.community.am.base.dao.CommunityAnswerDao;
import com.cyvozo.community.am.base.dao.CommunityQuestionDao;
import com.cyvozo.community.am.base.datasource.CommunityStore;
import com.cyvozo.community.am.ui.answer.model.CommunityAnswer;
import com.cyvozo.community.am.ui.question.model.CommunityQuestion;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;

import java.util.List;

public class DraftboxUsecase extends UseCase {

    private CommunityAnswerDao getAnswerDao() {
        return CommunityStore.getInstance().getCommunityAnswerDao();
    }

    private CommunityQuestionDao getQuestionDao() {
        return CommunityStore.getInstance().getCommunityQuestionDao();
    }

    /**
     * A missing user id maps to 0, so queries then match rows whose user id is 0; a non-numeric id
     * makes Long.parseLong throw NumberFormatException.
     */
    private Long getUserId() {
        return CommunityStore.getInstance().getUserId() == null ? 0 : Long.parseLong(CommunityStore.getInstance().getUserId());
    }

    public void saveQuestion(CommunityQuestion question) {
        getQuestionDao().insert(question);
    }

    public void saveAnswer(CommunityAnswer answer) {
        getAnswerDao().insert(answer);
    }

    public void deleteAnswer(CommunityAnswer item) {
        getAnswerDao().delete(item);
    }

    /**
     * Does nothing if no draft with this id belongs to the current user.
     */
    public void deleteAnswerById(Long id) {
        CommunityAnswer item = getAnswerDao().queryBuilder()
                .where(CommunityAnswerDao.Properties.UserId.eq(getUserId()))
                .where(CommunityAnswerDao.Properties.Id.eq(id))
                .unique();
        if (item != null) {
            getAnswerDao().delete(item);
        }
    }

    public void deleteQuestionById(Long id) {
        CommunityQuestion item = getQuestionDao().queryBuilder()
                .where(CommunityQuestionDao.Properties.UserId.eq(getUserId()))
                .where(CommunityQuestionDao.Properties.Id.eq(id))
                .unique();
        if (item != null) {
            getQuestionDao().delete(item);
        }
    }

    /**
     * Precondition: a draft with this id must exist for the current user; otherwise unique()
     * yields null and the field assignment throws NullPointerException.
     */
    public void updateAnswer(Long id, CommunityAnswer answer) {
        CommunityAnswer item = getAnswerDao().queryBuilder()
                .where(CommunityAnswerDao.Properties.UserId.eq(getUserId()))
                .where(CommunityAnswerDao.Properties.Id.eq(id))
                .build()
                .unique();
        // Only the content is copied; the stored row keeps its other fields.
        item.content = answer.getContent();
        getAnswerDao().update(item);
    }

    /**
     * Has the same precondition as updateAnswer; title, content and sectionsGson are copied onto
     * the stored row.
     */
    public void updateQuestion(Long id, CommunityQuestion question) {
        CommunityQuestion item = getQuestionDao().queryBuilder()
                .where(CommunityQuestionDao.Properties.UserId.eq(getUserId()))
                .where(CommunityQuestionDao.Properties.Id.eq(id))
                .build()
                .unique();
        item.setTitle(question.getTitle());
        item.setContent(question.getContent());
        item.setSectionsGson(question.getSectionsGson());
        getQuestionDao().update(item);
    }

    /**
     * Returns every answer draft of the current user; an empty result still reaches the subscriber
     * as an empty list.
     */
    public void queryAnswers(Consumer<List<CommunityAnswer>> subscriber) {
        List<CommunityAnswer> data = getAnswerDao().queryBuilder()
                .where(CommunityAnswerDao.Properties.UserId.eq(getUserId()))
                .build()
                .list();
        addDisposable(Observable.just(data).subscribe(subscriber));
    }

    public void queryAnswer(Long id, Consumer<CommunityAnswer> subscriber) {
        CommunityAnswer bean = getAnswerDao().queryBuilder()
                .where(CommunityAnswerDao.Properties.UserId.eq(getUserId()))
                .where(CommunityAnswerDao.Properties.Id.eq(id))
                .unique();
        // If nothing matches, the subscriber is never called.
        if (null != bean) {
            addDisposable(Observable.just(bean).subscribe(subscriber));
        }
    }

    /**
     * Looks up answer drafts by question id and delivers only the first match in query order.
     */
    public void queryAnswerByQuestion(Long id, Consumer<CommunityAnswer> subscriber) {
        List<CommunityAnswer> data = getAnswerDao().queryBuilder()
                .where(CommunityAnswerDao.Properties.UserId.eq(getUserId()))
                .where(CommunityAnswerDao.Properties.QuestionId.eq(id))
                .list();
        if (null != data && data.size() > 0) {
            addDisposable(Observable.just(data.get(0)).subscribe(subscriber));
        } else {
            // With no draft for the question, a new answer with id -1 is delivered instead, so the
            // subscriber is always called and can test the id.
            CommunityAnswer answer = new CommunityAnswer();
            answer.setId(-1l);
            addDisposable(Observable.just(answer).subscribe(subscriber));
        }
    }

    /**
     * Delivers the current user's first question draft, or a new question with id -1 when none
     * exists.
     */
    public void queryQuestion(Consumer<CommunityQuestion> subscriber) {
        List<CommunityQuestion> list = getQuestionDao().queryBuilder()
                .where(CommunityQuestionDao.Properties.UserId.eq(getUserId()))
                .list();
        if (null != list && list.size() > 0) {
            addDisposable(Single.just(list.get(0)).subscribe(subscriber));
        } else {
            CommunityQuestion question = new CommunityQuestion();
            question.setId(-1l);
            addDisposable(Single.just(question).subscribe(subscriber));
        }
    }

    /**
     * Counts the current user's answer drafts without loading them.
     */
    public Long queryAnswerCounts() {
        return getAnswerDao().queryBuilder()
                .where(CommunityAnswerDao.Properties.UserId.eq(getUserId()))
                .buildCount()
                .count();
    }
}
