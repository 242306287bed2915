package BelsaNex;

import java.util.ArrayList;

/**
 * 关联关系构造器
 *
 */
class RelationBuilder {
	private Relation left = null; // 左侧关系
	private Relation right = null; // 右侧关系
	private ArrayList<RelationItem> items = new ArrayList<RelationItem>(); // 存储加入的项
	
	/**
	 * 设置左侧关系
	 * @param relation Relation
	 */
	public void setLeft(Relation relation) {
		this.left = relation;
	}

	/**
	 * 设置右侧关系
	 * @param relation Relation
	 */
	public void setRight(Relation relation) {
		this.right = relation;
	}
	
	/**
	 * 加入项
	 * @param item RelationItem
	 */
	public void addItem(RelationItem item) {
		this.items.add(item);
	}
}
