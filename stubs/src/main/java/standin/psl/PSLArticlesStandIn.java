/*
 * Stand-in for the article register of the PSL event platform (an outside system), offered to the
 * host as the Spring bean "pslArticlesService" of the PSL context
 * (com/lannezo/wms/integration/psl/spring-config.xml, loaded when the system property psl.enabled
 * is true). Not the vendor's code. It keeps what it receives, in memory for the life of the host:
 * the articles and their configuration rows (services: case type and performer unit; components:
 * component and quantity), each with an id of its own.
 */
package standin.psl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.atomic.AtomicLong;

import com.norlelor.wms.psl.model.article.ArticleComponent;
import com.norlelor.wms.psl.model.article.ArticleConfig;
import com.norlelor.wms.psl.model.article.ArticleItem;
import com.norlelor.wms.psl.model.article.ArticleServiceConf;
import com.norlelor.wms.psl.service.external.PSLArticlesService;

public class PSLArticlesStandIn implements PSLArticlesService {

    private final AtomicLong ids = new AtomicLong(57100);
    private final Map<Long, ArticleItem> articles = new ConcurrentSkipListMap<Long, ArticleItem>();
    private final Map<Long, ArticleConfig> configs = new ConcurrentSkipListMap<Long, ArticleConfig>();

    public Collection<ArticleItem> loadAllArticles() {
        return new ArrayList<ArticleItem>(articles.values());
    }

    /** The articles whose name holds the example's name (all when it has none), newest first. */
    public Collection<ArticleItem> searchForArticleItems(ArticleItem example) {
        List<ArticleItem> found = new ArrayList<ArticleItem>();
        String text = example.getArticleName() == null ? "" : example.getArticleName().toLowerCase();
        for (ArticleItem article : articles.values()) {
            if (article.getArticleName() != null && article.getArticleName().toLowerCase().contains(text)) {
                found.add(0, article);
            }
        }
        return found;
    }

    public ArticleConfig[] loadArticles(Long[] articleIds) {
        List<ArticleConfig> found = new ArrayList<ArticleConfig>();
        for (ArticleConfig config : configs.values()) {
            for (Long articleId : articleIds) {
                if (articleId.equals(config.getArticleId())) {
                    found.add(config);
                }
            }
        }
        return found.toArray(new ArticleConfig[found.size()]);
    }

    public void insertArticle(ArticleItem articleItem) {
        ArticleItem stored = new ArticleItem();
        stored.setId(Long.valueOf(ids.incrementAndGet()));
        stored.setArticleName(articleItem.getArticleName());
        articles.put(stored.getId(), stored);
    }

    public void updateArticle(ArticleItem articleItem) {
        ArticleItem stored = articles.get(articleItem.getId());
        if (stored != null) {
            stored.setArticleName(articleItem.getArticleName());
        }
    }

    public void removeArticle(Long articleId) {
        articles.remove(articleId);
    }

    public void insertService(ArticleServiceConf service) {
        ArticleConfig config = newConfig(service.getArticleId());
        config.setCaseTypeId(service.getCaseTypeId());
        config.setPerformerUnitId(service.getPerformerUnitId());
    }

    public void removeService(Long confId) {
        configs.remove(confId);
    }

    public void insertComponent(ArticleComponent component) {
        ArticleConfig config = newConfig(component.getArticleId());
        config.setComponentId(component.getComponentId());
        config.setQuantity(component.getQuantity());
    }

    public void removeComponent(Long confId) {
        configs.remove(confId);
    }

    private ArticleConfig newConfig(Long articleId) {
        ArticleConfig config = new ArticleConfig();
        config.setConfId(Long.valueOf(ids.incrementAndGet()));
        config.setArticleId(articleId);
        configs.put(config.getConfId(), config);
        return config;
    }
}
